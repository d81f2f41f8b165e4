/*
 * Bean for one listing the user fills in before publishInfo sends it. Each form field sits in a
 * String, and the chosen images sit in thumb3. toString() prints every field, which helps with
 * logging the request.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * A project or capital listing filled in by the user and sent by publishInfo. thumb3 holds the
 * local paths of the chosen images, replaced by their uploaded URLs before sending.
 */
public class DoubleCenterReleaseBean {
    /**
     * The category, as text: "28" for a project and "29" for capital, as the list bean notes.
     */
    private String catid;
    private String title;
    private String money;
    private String industry;
    private String area;
    private String username;
    /**
     * Username and phone are contact details typed by the user, and toString() includes both.
     */
    private String phone;
    private String content;
    /**
     * Null until setThumb3 is called. Callers replace its entries in place, so the same list first
     * holds local paths and then URLs.
     */
    private List<String> thumb3;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getThumb3() {
        return thumb3;
    }

    public void setThumb3(List<String> thumb3) {
        this.thumb3 = thumb3;
    }

    /**
     * thumb3 is printed with the list's own toString(), and any field never set shows as null.
     */
    @Override
    public String toString() {
        return "DoubleCenterReleaseBean{" +
                "catid='" + catid + '\'' +
                ", title='" + title + '\'' +
                ", money='" + money + '\'' +
                ", industry='" + industry + '\'' +
                ", area='" + area + '\'' +
                ", username='" + username + '\'' +
                ", phone='" + phone + '\'' +
                ", content='" + content + '\'' +
                ", thumb3=" + thumb3 +
                '}';
    }
}
