/* Stand-in for DialogAction of material-dialogs: which button was clicked. */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
