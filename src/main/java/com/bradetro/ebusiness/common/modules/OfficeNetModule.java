/*
 * Dagger module that builds the networking stack for one base URL: a Gson with custom
 * deserializers for many response types, an OkHttpClient with timeouts and interceptors, a
 * Retrofit built from both, and the RestService proxy created from that Retrofit. Gson and
 * OkHttpClient flow into provideRetrofit, whose result feeds provideOfficeService; the generated
 * factories pass these values along. provideRetrofitWrapper takes only Gson, Context and the
 * stored base URL, leaving its wrapper to build its own client later.
 */
package com.bradetro.ebusiness.common.modules;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.datadog.android.DatadogInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.android.module.volumesgroup.data.CGSummary;
import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.History;
import com.bradetro.android.module.volumesgroup.data.PayMeData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;
import com.bradetro.android.module.volumesgroup.data.QualifyingDetailData;
import com.bradetro.android.module.volumesgroup.data.QualifyingSummaryData;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategoriesData;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesCategoriesDeserializer;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsData;
import com.bradetro.android.module.volumesgroup.data.productsales.model.ProductSalesProductsDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.ApiAiDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.AwardsDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.BlockDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.CGSummaryDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.EarningDetailsDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.EarningsDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.G1SummaryDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.HistoryDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.PayMeDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.QualifyingBlocksDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.QualifyingDetailDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.QualifyingSummaryDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.RecentAwardsDeserializer;
import com.bradetro.android.module.volumesgroup.data.serializer.SharingGoalsDeserializer;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Flags;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagsDeserializer;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.TreeTtlDeserializer;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.TreeV1Deserializer;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.Ttl;
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.V;
import com.bradetro.android.module.volumesgroup.model.GoalPostAdapter;
import com.bradetro.android.module.volumesgroup.model.GoalsPost;
import com.bradetro.android.module.volumesgroup.model.VgContactDetail;
import com.bradetro.android.module.volumesgroup.model.VgContactDetailsDeserializer;
import com.bradetro.android.module.volumesgroup.model.chatbot.AiResponse;
import com.bradetro.android.module.volumesgroup.network.VolumesService;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.common.ApplicationScope;
import com.bradetro.ebusiness.model.ActionTypeSerializer;
import com.bradetro.ebusiness.model.ActivityStream;
import com.bradetro.ebusiness.service.OfficeInterceptor;
import com.bradetro.ebusiness.service.RestService;

import dagger.Provides;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class OfficeNetModule {

	/**
	 * Set once in the constructor and read each time provideRetrofit or provideRetrofitWrapper
	 * runs; Retrofit rejects null, and a URL with path segments must end in '/'.
	 */
	public String mBaseUrl;

	public OfficeNetModule(String baseUrl) {
		mBaseUrl = baseUrl;
	}

	@ApplicationScope
	@Provides
	public Gson provideGson() {
		// Each registerTypeAdapter call replaces Gson's default reflective handling for exactly
		// the named class; subclasses and other types keep the default. No class is registered
		// twice here, so no call overrides another.
		GsonBuilder builder = new GsonBuilder();
		// Volume groups data deserializers
		builder.registerTypeAdapter(Date.class, VolumesService.getDateDeserializer());
		builder.registerTypeAdapter(GoalsPost.Goal.class, new GoalPostAdapter());
		builder.registerTypeAdapter(VgContactDetail.class, new VgContactDetailsDeserializer());
		// Registered for the nested Action type only; its enclosing class is still handled by
		// reflection, which hands each Action field to this adapter.
		builder.registerTypeAdapter(ActivityStream.Action.class, new ActionTypeSerializer());
		builder.registerTypeAdapter(CGSummary.class, new CGSummaryDeserializer());
		builder.registerTypeAdapter(History.class, new HistoryDeserializer());

		builder.registerTypeAdapter(QualifyingSummaryData.class, new QualifyingSummaryDeserializer());
		builder.registerTypeAdapter(QualifyingBlockData.class, new QualifyingBlocksDeserializer());
		builder.registerTypeAdapter(QualifyingDetailData.class, new QualifyingDetailDeserializer());

		builder.registerTypeAdapter(EarningsData.class, new EarningsDeserializer());
		// These nested types are registered apart from EarningsData itself, so they apply whenever
		// Gson is asked to parse one directly, including through a deserialization context.
		builder.registerTypeAdapter(EarningsData.G1Summary.class, new G1SummaryDeserializer());
		builder.registerTypeAdapter(EarningsData.Earning.class, new EarningDetailsDeserializer());
		builder.registerTypeAdapter(EarningsData.BuildingBlocks.class, new BlockDeserializer());

		builder.registerTypeAdapter(PayMeData.BalanceDetail.class,new PayMeDeserializer());

		builder.registerTypeAdapter(AwardData.RecentAwards.class,new RecentAwardsDeserializer());
		builder.registerTypeAdapter(AwardData.class,new AwardsDeserializer());

		builder.registerTypeAdapter(SharingGoalData.class,new SharingGoalsDeserializer());

		builder.registerTypeAdapter(AiResponse.class,new ApiAiDeserializer());

		builder.registerTypeAdapter(Ttl.class, new TreeTtlDeserializer());
		builder.registerTypeAdapter(V.class, new TreeV1Deserializer());
		builder.registerTypeAdapter(Flags.class, new FlagsDeserializer());

		builder.registerTypeAdapter(ProductSalesCategoriesData.class, new ProductSalesCategoriesDeserializer());

		builder.registerTypeAdapter(ProductSalesProductsData.class, new ProductSalesProductsDeserializer());



		return  builder.create();
	}

	@ApplicationScope
	@Provides
	public OkHttpClient provideOkHttpClient(Context context) {
		// Debuggable builds log at BODY: headers and full bodies of every request and response, each body buffered in
		// memory to do so.
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// Masking with FLAG_DEBUGGABLE and comparing with 0 tests only that one bit of the
		// Context's ApplicationInfo flags.
		loggingInterceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
				? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
		OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
		// The three 25-second limits apply separately to connecting, to each write and to each
		// read, so one call can run longer than 25 seconds in total.
		okHttpClientBuilder.connectTimeout(25L, TimeUnit.SECONDS);
		okHttpClientBuilder.writeTimeout(25L, TimeUnit.SECONDS);
		okHttpClientBuilder.readTimeout(25L, TimeUnit.SECONDS);
		// EBusinessApplication.instance must already be set, or this line throws
		// NullPointerException. Interceptors run in the order added, so the logger records the
		// request after OfficeInterceptor's changes and the response before OfficeInterceptor
		// handles it.
		okHttpClientBuilder.addInterceptor(new OfficeInterceptor(context, EBusinessApplication.instance.getHeaders()));
		okHttpClientBuilder.addInterceptor(loggingInterceptor);
		// Added last, so it sits nearest the network and sees the request after both earlier
		// interceptors.
		okHttpClientBuilder.addInterceptor(new DatadogInterceptor());

		return new  OkHttpClient(okHttpClientBuilder);
	}

	@ApplicationScope
	@Provides
	public Retrofit provideRetrofit(Gson gson,OkHttpClient providedOkHttpClient) {

		// The RxJava adapter lets RestService methods return RxJava types, and the converter
		// parses bodies with the Gson from provideGson; the client carries the timeouts and
		// interceptors from provideOkHttpClient.
		Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.baseUrl(mBaseUrl)
				.client(providedOkHttpClient);
		return retrofitBuilder.build();
	}

	@ApplicationScope
	@Provides
	public RestService provideOfficeService(Retrofit retrofit) {
		// Returns a proxy whose methods come from RestService's Retrofit annotations; each call
		// goes through this Retrofit's client, converter and base URL.
		return retrofit.create(RestService.class);
	}

	@ApplicationScope
	@Provides
	public RetrofitWrapper provideRetrofitWrapper(final Gson gson,final Context context) {
		// No client or Retrofit is passed in; the wrapper's getRetrofit() returns null until
		// setRetrofit() is called on it.
		return  new RetrofitWrapper(gson,mBaseUrl, context);
	}

}
