package dd;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.yz.dsp.bean.ThreeCategoryBean;

/**
 * A text-only tab for one category: the title is the category's name and no icons are set.
 */
public class CategoryTabEntity implements CustomTabEntity {

    private final ThreeCategoryBean bean;

    public CategoryTabEntity(ThreeCategoryBean bean) {
        this.bean = bean;
    }

    @Override
    public String getTabTitle() {
        return bean == null ? "" : bean.getName();
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
