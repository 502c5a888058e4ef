// Stand-in for escposprinter's exception for text the printer can't encode (never thrown here).
package com.dantsu.escposprinter.exceptions;

public class EscPosEncodingException extends Exception {
}
