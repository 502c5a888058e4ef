package com.quatevia.ms_sheet.Plan;

public class Common {

    /**
     * Answer of a background load: true when what was asked for was found.
     */
    public interface CallSuccess {
        void onReceived(boolean status);
    }
}
