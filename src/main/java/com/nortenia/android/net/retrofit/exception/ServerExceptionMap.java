/*
 * Map step that stores each reply's time in MyApplication.sysTime, even for failed replies. It
 * then throws a ModelException for a non-zero status code; a null state or code 0 passes the bean
 * through unchanged.
 */
package com.nortenia.android.net.retrofit.exception;

import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.BaseStatusBean;

import io.reactivex.functions.Function;

public class ServerExceptionMap<T extends BaseBean> implements Function<T, T> {

        @Override
        public T apply(T baseBean) throws Exception {
                BaseStatusBean statusBean=baseBean.state;
                MyApplication.sysTime=baseBean.time;
                if (statusBean!=null && statusBean.code!=0){
                        throw new ModelException(statusBean.code,statusBean.msg);
                }
                return baseBean;
        }
}
