/*
 * Declares a Retrofit service of four POST endpoints; each method returns an unsent Call the
 * caller must execute or enqueue, with paths resolved against the Retrofit base URL.
 */
package com.jallevel.Mosly;

import com.jallevel.Mosly.model.BranchCodeModel;
import com.jallevel.Mosly.model.DropDownBeforeModel;
import com.jallevel.Mosly.model.InformationModel;
import com.jallevel.Mosly.model.ResponseModelList;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface API {

    @POST("distributor")
    Call<ResponseModelList<DropDownBeforeModel>> postDistributor();

    /**
     * Despite POST, the id goes in the URL query string, not the body.
     */
    @POST("branchcode")
    Call<ResponseModelList<BranchCodeModel>> postBranchCode(@Query("id_distri") String distributorID);

    @POST("information")
    Call<ResponseModelList<InformationModel>> postInformation(@Query("id_partner") String partnerID);

    /**
     * The reply is read as a plain String, not a list model.
     */
    @POST("point")
    Call<String> postPoint(@Query("phonenumber") String phoneNumber, @Query("id_partner") String partnerID);
}
