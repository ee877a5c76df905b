/*
 * Checks single SDK widgets and dialogs in isolation on a plain activity, with no server and no
 * SDK init. It reuses SdkTestBase's static view, type, text and click helpers. The tests cover the
 * pay result dialog, the local password mismatch check, the question picker, clipboard copy, the
 * progress button's text, the more-games fragment, and the window settings of the SuccessDialog
 * and HideBaseDialog bases. Results are read from view text, toasts, the clipboard and window
 * attributes.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.game.sdk.ui.MoreGameFragment;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.widget.ButtonProgress;
import com.game.sdk.widget.CopyCard;
import com.game.sdk.widget.EntryActivity;
import com.game.sdk.widget.HideBaseDialog;
import com.game.sdk.widget.ModifyPasswordDialog;
import com.game.sdk.widget.SelectQuestionPopupWindow;
import com.game.sdk.widget.SuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {
	private Activity activity;

	@Before
	public void openActivity() {
		// Storage is mounted before each test, since some widgets may write files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void paySuccessDialogShowsTheCodeAndCloses() {
		EntryActivity entry = new EntryActivity(activity, "支付成功");
		entry.show();
		// The text passed to the constructor is the one shown in the result field.
		assertEquals("支付成功", SdkTestBase.text(entry, "tv_pay_success"));
		SdkTestBase.click(entry, "tv_return");
		// The return button alone closes the dialog.
		assertFalse(entry.isShowing());
	}

	@Test
	public void modifyPasswordShowsTheUserAndRefusesDifferentPasswords() {
		ModifyPasswordDialog modify = new ModifyPasswordDialog(activity);
		modify.show();
		SdkTestBase.type(modify, "et_modifypwd_newpassword", "newpass1");
		SdkTestBase.type(modify, "et_modifypwd_repeatpassword", "newpass2");
		SdkTestBase.click(modify, "btn_modifypwd_modify");
		// The mismatch is refused with a toast even when no account has been saved.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

		// Once an hjlogin account exists, a newly built dialog shows its name, yet still refuses
		// the two differing passwords.
		CommonUtil.saveLoginAccount(activity, "modify01", "pass123", "hjlogin");
		modify = new ModifyPasswordDialog(activity);
		modify.show();
		assertEquals("modify01", SdkTestBase.text(modify, "txt_modifypwd_username"));
		SdkTestBase.type(modify, "et_modifypwd_newpassword", "newpass1");
		SdkTestBase.type(modify, "et_modifypwd_repeatpassword", "newpass2");
		SdkTestBase.click(modify, "btn_modifypwd_modify");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectQuestionHandsOnThePickedQuestion() {
		SelectQuestionPopupWindow popup = new SelectQuestionPopupWindow(activity, 300);
		// A one-element array, because a lambda cannot assign a local variable but can write into
		// an array it captures.
		String[] picked = {null};
		popup.setOnItemClickListener(question -> picked[0] = question);
		popup.showAsDropDown(activity.getWindow().getDecorView());
		ListView list = (ListView) popup.getContentView().findViewById(
				ResourceUtil.getId(activity, "cs_lv_selectquestion"));
		// The list holds ten questions. Clicking row 2 must pass that row's question text to the
		// listener and dismiss the popup.
		assertEquals(10, list.getAdapter().getCount());
		shadowOf(list).performItemClick(2);
		assertEquals("我最喜欢的运动员是谁？", picked[0]);
		assertFalse(popup.isShowing());
	}

	@Test
	public void copyCardPutsTheTextOnTheClipboard() {
		new CopyCard(activity).copy("CARD-0001");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("CARD-0001", clipboard.getText().toString());
		assertEquals("已经复制在剪切板中了哦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buttonProgressShowsItsPercentage() {
		ButtonProgress button = new ButtonProgress(activity);
		assertEquals("下载", button.getText());
		// Layout gives the button its 200x40 size, and the draw onto a bitmap of the same size is
		// the step after which the text must read 50%.
		button.layout(0, 0, 200, 40);
		button.setProgress(50);
		button.showPercentage();
		button.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
		assertEquals("50%", button.getText());
		// An explicit setText replaces the percentage text.
		button.setText("安装");
		assertEquals("安装", button.getText());
	}

	@Test
	public void moreGameFragmentOpensWithItsRow() {
		MoreGameFragment fragment = new MoreGameFragment();
		// commitNow attaches the fragment synchronously, so its view exists on the next line.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View row = fragment.getView().findViewById(ResourceUtil.getId(activity, "lv_moregame"));
		// The row only has to carry a click listener; what the click does is not checked here.
		assertTrue(row.hasOnClickListeners());
	}

	@Test
	public void successAndHideBaseDialogsLayOutTheirWindows() {
		// The abstract hooks are filled with empty bodies, and only a layout is loaded, so the
		// test checks just what the base class does to the window.
		SuccessDialog success = new SuccessDialog(activity, 1.0f) {
			protected void loadLayout() {
				setContentView("hj_safety_result");
			}

			protected void findViewById() {
			}

			protected void processLogic() {
			}

			protected void setListener() {
			}

			public void onClick(View v) {
			}
		};
		success.show();
		// Built with 1.0f, the dialog's window uses the DialogBottom animation style.
		assertEquals(ResourceUtil.getStyleId(activity, "DialogBottom"),
				success.getWindow().getAttributes().windowAnimations);

		// Built with true, this dialog's window must span the full screen metrics in both width
		// and height.
		HideBaseDialog hide = new HideBaseDialog(activity, true) {
			protected void loadLayout() {
				setContentView("hj_safety_result");
			}

			protected void findViewById() {
			}

			protected void processLogic() {
			}

			protected void setListener() {
			}

			public void onClick(View v) {
			}
		};
		hide.show();
		WindowManager.LayoutParams attributes = hide.getWindow().getAttributes();
		assertEquals(CommonUtil.getWidthMetrics(activity), attributes.width);
		assertEquals(CommonUtil.getHeightMetrics(activity), attributes.height);
		// The base's findViewById takes a resource name, and it must find a view from the loaded
		// layout.
		assertTrue(hide.findViewById("cs_bind_text") != null);
	}
}
