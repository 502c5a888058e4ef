// Stand-in for the escposprinter library's Bluetooth printer connection: the "printer" is a file
// that printed text is appended to.
package com.dantsu.escposprinter.connection.bluetooth;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class BluetoothConnection {
    private final File file;

    public BluetoothConnection(File file) {
        this.file = file;
    }

    public synchronized void write(String text) throws EscPosConnectionException {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new EscPosConnectionException("Unable to send data to printer " + file + ": " + e.getMessage());
        }
    }
}
