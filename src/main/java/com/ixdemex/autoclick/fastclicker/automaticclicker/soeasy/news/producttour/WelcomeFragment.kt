package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.producttour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * One page of the product tour: shows the layout it was created with.
 */
class WelcomeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(requireArguments().getInt(ARG_LAYOUT_ID), container, false)
    }

    companion object {
        const val ARG_LAYOUT_ID = "layout_id"

        @JvmStatic
        fun newInstance(layoutId: Int): WelcomeFragment {
            val fragment = WelcomeFragment()
            val args = Bundle()
            args.putInt(ARG_LAYOUT_ID, layoutId)
            fragment.arguments = args
            return fragment
        }
    }
}
