/*
 * Builds a real Retrofit client for the API interface, using Gson conversion and the base_url
 * string resource, and runs its calls synchronously under Robolectric. It checks that
 * postInformation returns one row for "P1" and none for "P9". It also checks that postPoint
 * returns the raw body "11520".
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;

import com.jallevel.Mosly.model.InformationModel;
import com.jallevel.Mosly.model.ResponseModelList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class APITest {

    @Test
    public void informationAndPointAnswerFromTheBackend() throws Exception {
        // Runs before any request, so the counts and balance asserted below start from Backend's
        // fresh state.
        Backend.fresh();
        API api = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(RuntimeEnvironment.getApplication().getString(R.string.base_url))
                .build().create(API.class);
        Response<ResponseModelList<InformationModel>> information = api.postInformation("P1").execute();
        assertEquals(1, information.body().getData().size());
        assertEquals(0, api.postInformation("P9").execute().body().getData().size());
        // The body is compared as a plain string, so the point value must arrive unformatted, with
        // no grouping dots.
        assertEquals("11520", api.postPoint("081234567890", "P1").execute().body());
    }
}
