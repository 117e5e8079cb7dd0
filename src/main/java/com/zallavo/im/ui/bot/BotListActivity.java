/*
 * Hosts a BotConversationFragment as the whole content, with an empty argument bundle, and sets
 * the bot list title.
 */
package com.zallavo.im.ui.bot;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;

public class BotListActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle= new Bundle();
        BotConversationFragment fragment = new BotConversationFragment();
        setContentFragment(fragment,bundle);
        setTitle(getString(R.string.kk_bot_list_title));
    }
}
