/*
 * Receives a chosen file or folder with its level, or a dismissal.
 */
package com.garberex.android.files;

import java.io.File;

public interface FileChooserListener {
    void onFileChosen(File file, int level);
    void onDismiss();
}
