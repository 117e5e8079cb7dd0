/*
 * Loads a list of data-picker entries from a URL the caller supplies. The list comes back as
 * deserialized, on the io scheduler, with no BaseDataFunction step and no switch to the main
 * thread.
 */
package com.zallavo.im.net.http.api;

import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class DataPickerApi {
    public static Observable<List<KKActionAttachmentElement.Fields.Input.DataPicker>> getDataPickers(String url) {
        return NetBaseInitializer.getInstance().getRetrofit().create(DataPickerService.class).getDataPickers(url).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    interface DataPickerService {
        @GET()
        @Headers("KOOK_EXTAR:NO")
        Observable<List<KKActionAttachmentElement.Fields.Input.DataPicker>> getDataPickers(@Url String url);
    }
}
