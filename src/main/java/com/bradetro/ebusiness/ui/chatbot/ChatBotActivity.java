/*
 * Hosts the chat screen: onCreate shows the base layout, injects the Retrofit instance and titles
 * the toolbar. It then builds a ChatBotFragment with animations turned on, a repository whose
 * remote data source uses a Retrofit service and a base URL, and a presenter given the user's
 * display name. The presenter is attached to the fragment before the fragment transaction commits,
 * so the fragment can start it once its activity is created. The toolbar's home button leaves the
 * screen through back navigation.
 */
package com.bradetro.ebusiness.ui.chatbot;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.chatbot.ChatBotPresenter;
import com.bradetro.android.module.volumesgroup.data.chatbot.ChatbotRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.chatbot.ChatbotRepository;
import com.bradetro.android.module.volumesgroup.data.chatbot.ChatbotService;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.activities.BaseActivity;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class ChatBotActivity extends BaseActivity {
	@Inject
	public Retrofit retrofit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		ButterKnife.bind(this);

		// This must run before retrofit.create below, because the injected field is null until the
		// component fills it.
		EBusinessApplication.instance.component().inject(this);

		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(VgTextUtil.getString("title_chatbot"));
		}

		// Init mvp viper components
		ChatBotFragment fragment = new ChatBotFragment();

		Bundle args = new Bundle();
		args.putBoolean(ChatBotFragment.ARGUMENT_ENABLE_ANIMATIONS, true);
		fragment.setArguments(args);

		// The configured URL holds a "$CLIENT$" placeholder, which is replaced with "chatbot" to
		// form the base URL.
		String baseUrl = ServiceUtils.getUrl("url_chatbot_v2").replace("$CLIENT$", "chatbot");
		ChatbotService service = retrofit.create(ChatbotService.class);
		ChatbotRemoteDataSource remoteDataSource = ChatbotRemoteDataSource.Companion.getInstance(baseUrl, service);
		ChatbotRepository plansDataRepository = ChatbotRepository.Companion.getInstance(remoteDataSource);
		String defaultName = PersistentSharedPreferences.readUserName(this);
		String firstName = PersistentSharedPreferences.readCredentials(this).firstName;
		// Prefer the first name, fall back to the user name
		String displayName = firstName != null && !firstName.isEmpty() ? firstName : defaultName;
		ChatBotPresenter presenter = new ChatBotPresenter(plansDataRepository, fragment, displayName);

		// ChatBotFragment starts the presenter in onActivityCreated only if one is set, so the
		// presenter must be attached before the commit below.
		fragment.setPresenter(presenter);

		// Add the Fragment to the layout
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.add(R.id.container, fragment, "");
		transaction.commit();

		setupActionBar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are inflated; returning true still lets the menu be shown.
		return true;
	}
}
