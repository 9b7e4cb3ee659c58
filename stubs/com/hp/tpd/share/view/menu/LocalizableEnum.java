/*
 * Stand-in for the console framework's enum with a display string.
 */
package com.hp.tpd.share.view.menu;

public interface LocalizableEnum {
    String getLocalizedString();
}
