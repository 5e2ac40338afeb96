/*
 * Lists catalog chapters, each row showing the chapter title and a "needs VIP" marker only for VIP
 * chapters.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.XsCatalogBean;

import org.jetbrains.annotations.NotNull;

public class XsCatalogAdapter extends BaseQuickAdapter<XsCatalogBean.Catalog, BaseViewHolder> {
    public XsCatalogAdapter() {
        super(R.layout.item_xs_catalog);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, XsCatalogBean.Catalog item) {
        helper.setText(R.id.tv_title, item.getChapterTitle());
        // setGone hides the view when passed true, so tv_need_vip is visible only when isIzVip is
        // true.
        helper.setGone(R.id.tv_need_vip, !item.isIzVip());
    }
}
