/*
 * Shows the splash, then loads the endpoint list and moves to login. onCreate applies SplashTheme,
 * sets the layout and starts the logo animation; when the animation ends, fetchEndpoints calls the
 * endpoints API on an IO coroutine. A non-null list is stored in AppConfig before this activity
 * finishes and LoginActivity starts on the main thread, while a null list leaves the user on the
 * splash. onDestroy cancels the shared job, which stops a fetch still in flight.
 */
package com.renbetra.mvp.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.di.AppConfig
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.network.client.rest.repository.EndpointsApi
import com.renbetra.ui.base.BaseActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity that plays the splash animation, then loads the endpoints and opens the login screen
 */
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var endpointsRepository: EndpointsApi

    @Inject
    lateinit var appContainer: AppConfig

    private val job = Job()
    /**
     * Every launch in this scope is a child of job, so cancelling job in onDestroy cancels the
     * fetch too.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    private fun fetchEndpoints() {
        scope.launch {
            val list = endpointsRepository.getEndpoints()
            if (list != null) {
                appContainer.setEndpoints(list)
                withContext(Dispatchers.Main) {
                    val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                    // Finishing first removes the splash from the back stack, so pressing back
                    // from login does not return here.
                    finish()
                    startActivity(intent)
                }
            }
        }
    }

    override fun onInitialize() {
        mainApplication.appComponent.injectSplash(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.SplashTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_splash)
        findViewById<FrameLayout>(ViewIds.logo_anim).animation = anim
        anim.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                fetchEndpoints()
            }
        })
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
