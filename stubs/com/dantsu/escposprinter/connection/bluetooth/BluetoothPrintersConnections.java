// Stand-in for the escposprinter library's paired-printer lookup: the first paired printer is the
// file named by the system property printer.file (none when it is not set).
package com.dantsu.escposprinter.connection.bluetooth;

import java.io.File;

public class BluetoothPrintersConnections {
    public static final String PRINTER_FILE_PROPERTY = "printer.file";

    public static BluetoothConnection selectFirstPaired() {
        String path = System.getProperty(PRINTER_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        return new BluetoothConnection(new File(path));
    }
}
