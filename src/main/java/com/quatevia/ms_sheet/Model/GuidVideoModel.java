package com.quatevia.ms_sheet.Model;

/**
 * One guide video of AppName_Ref/HowToUseInfo: its title, thumbnail link and video link.
 */
public class GuidVideoModel {
    String title, thumnaillink, videolink;

    public String getTitle() {
        return title;
    }

    public String getThumnaillink() {
        return thumnaillink;
    }

    public String getVideolink() {
        return videolink;
    }
}
