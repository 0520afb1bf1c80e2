/*
 * Extends BaseActivity with fragment add and replace helpers that also record each fragment in a
 * set. removeAllFragments later removes all of them in one transaction and pops the whole back
 * stack. The WithBackStack variants push their transaction under the fragment's tag.
 */
package com.renbetra.ui.base

import androidx.fragment.app.Fragment
import java.util.HashSet

abstract class BaseFragmentActivity : BaseActivity() {

    /**
     * Holds each fragment passed to the add and replace helpers until removeAllFragments clears
     * it; fragments that were replaced stay in the set.
     */
    private val fragments: MutableSet<Fragment> = HashSet()

    fun findFragmentByTag(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    override fun addFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        fragments.add(fragment)
        supportFragmentManager.beginTransaction().apply {
            add(containerViewId, fragment, tag)
        }.commit()
    }

    fun addFragmentWithBackStack(containerViewId: Int, fragment: Fragment, tag: String) {
        fragments.add(fragment)
        supportFragmentManager.beginTransaction().apply {
            add(containerViewId, fragment, tag)
            addToBackStack(tag)
        }.commit()
    }

    /**
     * A blank tag returns false without a lookup. isVisible also needs the fragment to be added,
     * not hidden, and to have an attached view.
     */
    fun isFragmentVisible(tag: String) : Boolean {
        if(tag.isNotBlank()){
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            return fragment?.isVisible == true
        }
        return false
    }

    protected fun removeAllFragments() {
        // commitNow runs the removal at once, before the back-stack pops below are queued.
        if (fragments.size > 0) {
            supportFragmentManager.beginTransaction().apply {
                fragments.forEach{
                    remove(it)
                }
            }.commitNow()
        }
        (0 until supportFragmentManager.backStackEntryCount).forEach {
            supportFragmentManager.popBackStack()
        }
        fragments.clear()
    }

    fun replaceFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        fragments.add(fragment)
        supportFragmentManager.beginTransaction().apply {
            replace(containerViewId, fragment, tag)
        }.commit()
    }

    fun replaceFragmentWithBackStack(containerViewId: Int, fragment: Fragment, tag: String) {
        fragments.add(fragment)
        supportFragmentManager.beginTransaction().apply {
            replace(containerViewId, fragment, tag)
            addToBackStack(tag)
        }.commit()
    }

}
