/*
 * Declares an empty public class that has no fields or methods.
 */
package com.game.sdk.widget;

public class QQGameGroup{
}
