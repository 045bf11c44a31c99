/*
 * Plain data holder for one case. caseId and businessId can only be read, while title, pic and
 * content have setters. A caller can therefore edit the displayed parts of a case in place without
 * changing which case or business it belongs to.
 */
package me.tallaro.android.bydeal.base.entity.minfo;

/**
 * A cooperation case of a business: title, cover picture and rich-text content.
 */
public class BusinessCaseEntity {
    private String caseId;
    private String businessId;
    private String title;
    private String pic;
    private String content;

    public String getCaseId() {
        return caseId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
