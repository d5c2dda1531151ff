/*
 * Fetches the user's friends through FriendListModle, turns each entry into a UserModel, sorts
 * them and hands the sorted list to FriendListContract.View on the main thread.
 */
package com.nortenia.android.presenter;

import android.text.TextUtils;

import com.nortenia.android.model.FriendListModel;
import com.nortenia.android.model.UserModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.contract.FriendListContract;
import com.nortenia.android.presenter.modle.FriendListModle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListPresenter implements FriendListContract.Presenter {

    protected FriendListContract.View mView;

    private FriendListModle mModel;


    /**
     * A single list instance is reused across requests: each success clears and refills it, and
     * the same object is passed to the view every time.
     */
    private List<UserModel> userModelList = new ArrayList<>();

    public FriendListPresenter(FriendListContract.View view, FriendListModle mainModle) {

        this.mView = view;

        this.mModel = mainModle;

        this.mView.setPresenter(this);
    }

    public void starLoadData() {
    }

    @Override
    public void getFriendList(String api_id) {

        this.mModel.getMsgInfo(api_id).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<FriendListModel>() {
            @Override
            public void onSuccess(FriendListModel model) {

                if (model != null) {

                    List<FriendListModel.Result> mResult = model.data;
                    // A null data list leaves the previous contents in place and sends no view
                    // callback.
                    if (mResult != null) {

                        userModelList.clear();

                        for (FriendListModel.Result result : mResult) {
                            // cName is preferred, and eName is used when cName is null or empty,
                            // so an empty cName with eName Tom gives Tom.
                            String name = TextUtils.isEmpty(result.getcName()) ? result.geteName() : result.getcName();
                            UserModel userModel = new UserModel(name, result.getFriendUserId(), result.getHeadImgUrl());

                            userModelList.add(userModel);
                        }

                        // Sorts by UserModel's natural ordering, which requires UserModel to
                        // implement Comparable.
                        Collections.sort(userModelList);

                        mView.getFriendListSuccess(userModelList);
                    }
                }
            }

            @Override
            public void onFailure(ModelException e) {
                super.onFailure(e);
                mView.getFriendListError();
            }
        });
    }
}
