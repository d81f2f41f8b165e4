/*
 * Represents one saved article row. The article's fields and two local flags live in the same
 * object. Reloading the list therefore builds new objects, and every tick and every visible
 * selection column is reset.
 */
package net.lanlemex.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the user's saved articles (favourites, history): an article as the portal lists it,
 * plus the list's own state (show: selection column shown, select: row ticked). BatchRemoveAdapter
 * registers the single view type 2 and draws the showtype layout inside it.
 */
public class UserOptionBaseItemBean implements MultiItemEntity {
    private String id;
    private String showtype;
    private String title;
    private String url;
    /**
     * The only image field kept for a row; a row without an image has thumb2 null.
     */
    private String thumb2;
    private String copyfrom;
    /**
     * A count kept as text. Parse it before comparing, because as strings "10" sorts before "9".
     */
    private String comments;
    private String adddate;
    /**
     * content_type is a separate value from showtype, and nothing in this class reads either one.
     */
    private String content_type;
    /**
     * A primitive that starts false, so rows load with the selection column hidden. Entering edit
     * mode means setting it on every row.
     */
    private boolean show;
    /**
     * Starts false. Clear it on every row when leaving edit mode, or old ticks show again the next
     * time the column appears.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb2() {
        return thumb2;
    }

    public void setThumb2(String thumb2) {
        this.thumb2 = thumb2;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        // Always 2, whatever showtype holds. Adding another type here also means registering that
        // type in the adapter.
        return 2;
    }
}
