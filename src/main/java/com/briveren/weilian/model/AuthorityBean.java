/*
 * Describes one authority item with a type code, display name, explanation text and banner
 * reference. All are plain strings with no checks and stay null until set.
 */
package com.briveren.weilian.model;

import java.io.Serializable;

public class AuthorityBean implements Serializable {
    /**
     * Kept as a string, so comparing types means string equality, not numeric comparison.
     */
    private String authorityType;
    private String name;
    private String explainText;
    private String banner;

    public String getAuthorityType() {
        return authorityType;
    }

    public void setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
