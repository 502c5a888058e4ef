/*
 * Runs EntryPanelActivity unchanged under its own activity class.
 */
package com.quatevia.ms_sheet;

public class JantryEntryPanelActivity extends EntryPanelActivity {
}
