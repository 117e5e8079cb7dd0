/*
 * Concrete BaseDataView whose showInvalid does nothing, so it can be used directly.
 */
package com.zallavo.im.ui.cacheView;

public class AvatarViewHolder extends BaseDataView {
    public AvatarViewHolder(boolean proxy) {
        super(proxy);
    }

    public AvatarViewHolder() {
    }

    @Override
    public void showInvalid(DataType dataType) {

    }
}
