/*
 * Stand-in for WFC's com.ms.wfc.ui.Help: opens the help file (backslashes read as path
 * separators) with the system's viewer, or says in a message box that it cannot.
 */
package com.ms.wfc.ui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class Help {
    public static void showHelp(Control owner, String fileName) {
        File file = new File(fileName.replace('\\', File.separatorChar));
        if (file.exists() && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            try {
                Desktop.getDesktop().open(file);
                return;
            } catch (IOException e) {
                // no viewer for the file: say so below
            }
        }
        MessageBox.show(owner, "Не удаётся открыть файл справки " + file.getPath(), "Справка", 16);
    }
}
