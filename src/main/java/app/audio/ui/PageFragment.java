package app.audio.ui;

import app.ui.Page;

/**
 * A dialog that changes a setting of a page and tells the page of the change.
 */
public class PageFragment extends BaseDialogFragment {

    private Page page = null;

    public void setPage(Page page) {
        this.page = page;
    }

    protected Page getPage() {
        return page;
    }
}
