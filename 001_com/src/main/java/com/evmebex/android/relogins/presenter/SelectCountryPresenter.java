/*
 * Loads the country code list for the country picker from a raw JSON resource bundled with the
 * app. No network or request state is involved, so the lifecycle methods are empty.
 */
package com.evmebex.android.relogins.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.relogins.contract.SelectCountryContract;
import com.evmebex.android.login.entity.CountryCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SelectCountryPresenter extends MvpBasePresenter<SelectCountryContract.View> implements SelectCountryContract.Presenter{

    @Override
    public void start() {

    }

    @Override
    public void cancelRequest() {

    }

    @Override
    public void destroyPresenter() {

    }

    @Override
    public ArrayList<CountryCode> getCountryCode() {
        // Returns null when no view is attached, because the resource is opened through the view's
        // context.
        if(!isViewAttached()){
            return null;
        }
        // 获取到res/raw下面的文件
        InputStream inputStream = getMvpView().getContext().getResources().openRawResource(R.raw.data);
        // 把文件转化成javabean的list集合
        ArrayList<CountryCode> mList = (ArrayList<CountryCode>) getCountryCodeList(inputStream);
        return mList;
    }

    /**
     * Reads the whole stream as UTF-8 text, line by line with newlines restored, and parses it as
     * a JSON array of CountryCode; returns null if an IOException occurs.
     */
    public List<CountryCode> getCountryCodeList(InputStream is) {
        InputStreamReader isr = null;
        List<CountryCode> contrylist = null;
        try {
            isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuffer buffer = new StringBuffer("");

            while (true) {
                String str = br.readLine();
                if (str == null) {
                    break;
                }
                buffer.append(str);
                buffer.append("\n");
            }

            contrylist = JSON.parseArray(buffer.toString(), CountryCode.class);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The reader and the stream are both closed here whatever happened before; close
            // failures are only printed.
            try {
                if(isr!=null) {
                    isr.close();
                }
                if(is!=null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return contrylist;
    }
}
