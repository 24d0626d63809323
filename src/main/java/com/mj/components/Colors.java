/*
 * Holds one shared light grey Color for dialog borders.
 */
package com.mj.components;

import java.awt.Color;

public class Colors {
    public static final Color DIALOG_BORDER=new Color(0xCCCCCC);
}
