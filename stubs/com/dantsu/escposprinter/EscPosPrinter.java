// Stand-in for EscPosPrinter (com.github.DantSu:ESCPOS-ThermalPrinter-Android): writes the slip's
// formatted text to the "paired printer" file instead of sending ESC/POS bytes over Bluetooth.
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;
import com.dantsu.escposprinter.exceptions.EscPosParserException;

public class EscPosPrinter {
    private final BluetoothConnection connection;

    /**
     * Ignores dpi, paper width and characters per line, which the library uses to lay out each
     * printed line.
     */
    public EscPosPrinter(BluetoothConnection connection, int printerDpi, float printerWidthMM,
                         int printerNbrCharactersPerLine) throws EscPosConnectionException {
        if (connection == null) {
            throw new EscPosConnectionException("No paired printer (system property printer.file is not set)");
        }
        this.connection = connection;
    }

    public void printFormattedText(String text) throws EscPosConnectionException, EscPosParserException,
            EscPosEncodingException, EscPosBarcodeException {
        connection.write(text + "\n");
    }
}
