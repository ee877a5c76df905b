/*
 * Builds an Apache SSLSocketFactory that trusts only the certificates in a keystore bundled as a
 * raw app resource.
 */
package com.game.sdk.http.work;

import android.content.Context;

import com.game.sdk.R;
import com.game.sdk.util.L;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 以应用内置证书作为信任库的SSLSocketFactory
 */
public class SSLCustomSocketFactory extends SSLSocketFactory {
    private static final String TAG = SSLCustomSocketFactory.class.getSimpleName();

    private static final String KEY_PASS = "ll,12390";

    public SSLCustomSocketFactory(KeyStore truststore) throws Throwable {
        super(truststore);
    }

    public static SSLSocketFactory getSocketFactory(Context context) {

        InputStream ins = null;
        KeyStore trustStore = null;

        try {
            ins = context.getResources().openRawResource(R.raw.cert9377);
            // The keystore uses the platform's default type, so the bundled file must be in that
            // format.
            trustStore = KeyStore
                    .getInstance(KeyStore.getDefaultType());
            char[] trustPass = KEY_PASS.toCharArray();
            try {

                // Loading needs the matching password; the finally block closes the stream whether
                // or not the load succeeds.
                trustStore.load(ins, trustPass);
            } finally {
                ins.close();
            }
            return new SSLCustomSocketFactory(trustStore);
        } catch (Throwable e) {
            L.d(TAG, e.getMessage());
            e.printStackTrace();
        }

        // Any failure (missing resource, wrong format or password, factory setup) is logged and
        // ends here, so callers must handle a null factory.
        return null;
    }
}
