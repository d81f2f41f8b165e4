/*
 * Carries one integer save state, set at construction and readable or replaceable through its
 * accessors.
 */
package net.lanlemex.news.eventbus;

/**
 * 照片上传后的状态
 */
public class SaveStateEvent {

    int saveState;

    public SaveStateEvent(int saveState) {
        this.saveState = saveState;
    }

    public int getSaveState() {
        return saveState;
    }


    public void setSaveState(int saveState) {
        this.saveState = saveState;
    }



}
