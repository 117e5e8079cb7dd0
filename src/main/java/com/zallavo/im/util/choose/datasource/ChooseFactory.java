/*
 * Builds the fixed group-chat, outside-contact and company rows at the top of the choose screen
 * from a bit mask, and merges them with the list a command's own data source produces.
 * createSourcesByFlags turns each flag into a stream of zero or more rows, concatenates them in a
 * fixed order and gathers them into one list. loadChooseData then appends the command's items
 * after those rows. It also lists the renderers the screen uses and maps the same mask to another
 * bit layout in convertFlags.
 */
package com.zallavo.im.util.choose.datasource;

import com.zallavo.R;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.renderer.AllChooseRenderer;
import com.zallavo.im.util.choose.renderer.AtAllRenderer;
import com.zallavo.im.util.choose.renderer.BaseRenderer;
import com.zallavo.im.util.choose.renderer.ConversationRenderer;
import com.zallavo.im.util.choose.renderer.DeptChooseRenderer;
import com.zallavo.im.util.choose.renderer.MainCorpRenderer;
import com.zallavo.im.util.choose.renderer.MainHeadRenderer;
import com.zallavo.im.util.choose.renderer.MainItemEnterRenderer;
import com.zallavo.im.util.choose.renderer.UserChooseRenderer;
import com.zallavo.im.util.choose.renderer.UserHeadRenderer;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.misc.MiscApi;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ChooseFactory {

    //标签
    public static int FLAG_CORP = 1;//企业组织树
    /**
     * Together with FLAG_CORP these are single bits of a showFlags mask, combined by OR, so 5
     * selects the company and group rows.
     */
    public static int FLAG_OUTSIDE = 2;//外联企业
    public static int FLAG_GROUP = 4;//群聊

    //创建所有渲染器
    public static BaseRenderer[] createRenderers() {
        return new BaseRenderer[]{
                new MainItemEnterRenderer(),
                new MainHeadRenderer(),
                new MainCorpRenderer(),
                new DeptChooseRenderer(),
                new UserChooseRenderer(),
                new UserHeadRenderer(),
                new ConversationRenderer(),
                new AllChooseRenderer(),
                new AtAllRenderer()
        };
    }

    public enum StartType {
        BOOT, CORPTREE, GROUP_USER, CONTACT, CONVERSATION, CUSTOM
    }

    /**
     * 初始化数据源
     *
     * @return list
     */
    private static Observable<List<ChooseDeptItem>> createInitSource(long showFlags) {
        return createSourcesByFlags(showFlags);
    }


    /**
     * 按标记依次组合群聊、外联、企业数据源
     *
     * @param showFlags 展示标记
     * @return 组合后的列表
     */
    public static Observable<List<ChooseDeptItem>> createSourcesByFlags(long showFlags) {
        // Sources are added in the order group, outside, company; concat subscribes to each only
        // after the previous one completes, so rows come out in that order.
        List<Observable<ChooseDeptItem>> showSourcesfoFlags = new ArrayList<>();
        Observable<ChooseDeptItem> groupSource = createGroupSource((showFlags & FLAG_GROUP) > 0);
        if (groupSource != null) {
            showSourcesfoFlags.add(groupSource);
        }
        Observable<ChooseDeptItem> outsideSource = createOutsideSource((showFlags & FLAG_OUTSIDE) > 0);
        if (outsideSource != null) {
            showSourcesfoFlags.add(outsideSource);
        }
        Observable<ChooseDeptItem> corpSource = createCorpSource((showFlags & FLAG_CORP) > 0);
        if (corpSource != null) {
            showSourcesfoFlags.add(corpSource);
        }
        // toList waits for every source to complete and emits one list; an error from any source,
        // such as the cloud check, fails the whole list. With all three bits set and the check
        // true, the list holds four rows: group, outside, company name, company tree.
        return Observable.concat(showSourcesfoFlags).toList().toObservable();
    }


    public static Observable<ChooseDeptItem> createGroupSource(boolean showGroup) {
        return showGroup ? Observable.just(createGroupItem()) : Observable.empty();
    }

    public static Observable<ChooseDeptItem> createCorpSource(boolean showCorp) {
        return showCorp ? Observable.fromIterable(createCorpItems()) : Observable.empty();
    }

    public static Observable<ChooseDeptItem> createOutsideSource(boolean showOutside) {
        // The cloud check runs whenever this stream is subscribed, even when showOutside is false;
        // the row is emitted only when the check returns true and showOutside is set.
        return KKClient.getService(MiscApi.class).checkInCloud().flatMap(new Function<Boolean, Observable<ChooseDeptItem>>() {
            @Override
            public Observable<ChooseDeptItem> apply(Boolean aBoolean) throws Exception {
                return (aBoolean && showOutside) ? Observable.just(createOutsideItem()) : Observable.empty();
            }
        });
    }


    /**
     * 获取展示布局
     *
     * @param showFlags 展示类型
     * @return 对应的标签
     */
    public static int convertFlags(long showFlags) {
        // Each input bit maps to a different output bit: group to 8, company to 1, outside to
        // 0x100. For showFlags 5 (company and group) the result is 1 | 8 = 9.
        int result = 0;
        if ((showFlags & FLAG_GROUP) > 0) {
            result |= 8;
        }
        if ((showFlags & FLAG_CORP) > 0) {
            result |= 1;
        }
        if ((showFlags & FLAG_OUTSIDE) > 0) {
            result |= 0x100;
        }
        return result;
    }

    /**
     * 合并初始数据源与命令自带的数据源
     */
    public static Observable<List<ChooseDeptItem>> loadChooseData(BaseCommand command, ChooseOptions options) {
        if (command.getDataSourceList() == null) {
            return createInitSource(command.getInitSourceMark());
        }
        // zip pairs the first list of each stream; the initial source emits exactly one list, so
        // at most one merged list is emitted, with the fixed rows first and the command's items
        // appended after them.
        return Observable.zip(createInitSource(command.getInitSourceMark()), command.getDataSourceList().getDataList(options),
                new BiFunction<List<ChooseDeptItem>, List<ChooseDeptItem>, List<ChooseDeptItem>>() {

                    @Override
                    public List<ChooseDeptItem> apply(List<ChooseDeptItem> initItems, List<ChooseDeptItem> dataItems) throws Exception {
                        initItems.addAll(dataItems);
                        return initItems;
                    }
                });
    }


    private static List<ChooseDeptItem> createCorpItems() {
        // Both company rows are marked disabled; the first is titled with the cached company name.
        ChooseDeptItem corpItem = new ChooseDeptItem(KKClient.getService(CorpService.class).getCacheSelfCorpName(), FLAG_CORP, 1, 10006);
        corpItem.setIconRes(R.drawable.icon_tissue_disabled);
        ChooseDeptItem corpOrgItem = new ChooseDeptItem(AppContext.context.getString(R.string.kk_corp_tree), FLAG_CORP, 1, 10002);
        corpOrgItem.setIconRes(R.drawable.icon_part_enter);
        corpItem.setDisabled(true);
        corpOrgItem.setDisabled(true);
        List<ChooseDeptItem> showsItemCorp = new ArrayList<>();
        showsItemCorp.add(corpItem);
        showsItemCorp.add(corpOrgItem);
        return showsItemCorp;
    }

    private static ChooseDeptItem createOutsideItem() {
        ChooseDeptItem outsideItem = new ChooseDeptItem(AppContext.context.getString(R.string.kk_outside_contact), FLAG_OUTSIDE, 1, 10005);
        outsideItem.setIconRes(R.drawable.icon_createchat);
        outsideItem.setDisabled(true);
        return outsideItem;
    }

    private static ChooseDeptItem createGroupItem() {
        ChooseDeptItem groupItem = new ChooseDeptItem(AppContext.context.getString(R.string.kk_select_group), FLAG_GROUP, 1, 10005);
        groupItem.setIconRes(R.drawable.cc_icon_groupchat_default);
        groupItem.setDisabled(true);
        return groupItem;
    }

}
