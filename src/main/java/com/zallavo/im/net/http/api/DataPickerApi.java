package com.zallavo.im.net.http.api;

import com.zallavo.netbase.NetManager;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

import io.reactivex.z;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public class DataPickerApi {
    public static z<List<KKActionAttachmentElement.Fields.Input.DataPicker>> getDataPickers(String url) {
        return NetManager.getInstance().getRetrofit().create(DataPickerService.class).getDataPickers(url).subscribeOn(io.reactivex.e.b.aZn());
    }

    interface DataPickerService {
        @GET()
        @Headers("KOOK_EXTAR:NO")
        z<List<KKActionAttachmentElement.Fields.Input.DataPicker>> getDataPickers(@Url String url);
    }
}
