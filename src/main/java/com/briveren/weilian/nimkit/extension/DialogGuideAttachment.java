package com.briveren.weilian.nimkit.extension;

/**
 * 本地插入的引导话术；text 中 <#...#> 的部分标红，点击打开 gotoUrl。
 */
public class DialogGuideAttachment extends CustomAttachment {
    private String text;
    private String gotoUrl;

    public DialogGuideAttachment() {
        super(TYPE_DIALOG_GUIDE);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }
}
