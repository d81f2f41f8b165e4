/*
 * Describes one category entry, with an ID, a name, two image strings and a model ID. It can be
 * passed through an Android Parcel and compared by value. writeToParcel and the Parcel constructor
 * must keep the same field order, and equals and hashCode both cover all five fields, so equal
 * beans hash alike.
 */
package net.lanlemex.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopCategoryResponseBean implements Parcelable {

    /**
     * Rebuilds beans from a Parcel through the protected constructor; newArray returns an array
     * filled with nulls.
     */
    public static final Creator<TopCategoryResponseBean> CREATOR = new Creator<TopCategoryResponseBean>() {
        @Override
        public TopCategoryResponseBean createFromParcel(Parcel source) {
            return new TopCategoryResponseBean(source);
        }

        @Override
        public TopCategoryResponseBean[] newArray(int size) {
            return new TopCategoryResponseBean[size];
        }
    };

    private String catid;
    private String catname;
    private String image;
    private String image_on_selected;
    private String modelid;

    public TopCategoryResponseBean() {
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_on_selected() {
        return image_on_selected;
    }

    public void setImage_on_selected(String image_on_selected) {
        this.image_on_selected = image_on_selected;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five strings in a fixed order. The reading constructor must read them back in
        // exactly this order, or values land in the wrong fields.
        dest.writeString(this.catid);
        dest.writeString(this.catname);
        dest.writeString(this.image);
        dest.writeString(this.image_on_selected);
        dest.writeString(this.modelid);
    }

    protected TopCategoryResponseBean(Parcel in) {
        // Reads the strings back in the order writeToParcel wrote them, and any null that was
        // written comes back as null.
        this.catid = in.readString();
        this.catname = in.readString();
        this.image = in.readString();
        this.image_on_selected = in.readString();
        this.modelid = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TopCategoryResponseBean that = (TopCategoryResponseBean) o;

        // Each field is compared in a null-safe way: two nulls match, but a null against a value
        // does not.
        if (catid != null ? !catid.equals(that.catid) : that.catid != null) return false;
        if (catname != null ? !catname.equals(that.catname) : that.catname != null) return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (image_on_selected != null ? !image_on_selected.equals(that.image_on_selected) : that.image_on_selected != null)
            return false;
        return modelid != null ? modelid.equals(that.modelid) : that.modelid == null;

    }

    @Override
    public int hashCode() {
        // Folds in each field's hash with a factor of 31 and counts null as 0, so a bean whose
        // fields are all null hashes to 0.
        int result = catid != null ? catid.hashCode() : 0;
        result = 31 * result + (catname != null ? catname.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (image_on_selected != null ? image_on_selected.hashCode() : 0);
        result = 31 * result + (modelid != null ? modelid.hashCode() : 0);
        return result;
    }
}
