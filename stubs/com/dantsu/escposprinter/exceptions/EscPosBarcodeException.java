// Stand-in for escposprinter's exception for an invalid barcode (never thrown here).
package com.dantsu.escposprinter.exceptions;

public class EscPosBarcodeException extends Exception {
}
