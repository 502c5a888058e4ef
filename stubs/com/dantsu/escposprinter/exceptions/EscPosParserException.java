// Stand-in for escposprinter's exception for formatted text it can't parse (never thrown here).
package com.dantsu.escposprinter.exceptions;

public class EscPosParserException extends Exception {
}
