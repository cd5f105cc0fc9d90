/*
 * Fragment that inflates the fragment_find_documentary layout. newInstance stores two strings in
 * the arguments bundle, and onCreate reads them back into fields.
 */
package cn.pelralix.fridayVideo.video.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.pelralix.fridayVideo.R

class FindDocumentaryFragment : Fragment() {


    private var mParam1: String? = null
    private var mParam2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, for example when built by the bare constructor, both fields stay
        // null.
        if (arguments != null) {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
    }

    /**
     * Passing false leaves attaching the view to the fragment manager; container only supplies
     * layout parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_find_documentary, container, false)
    }

    companion object {
        private var ARG_PARAM1: String = "param1"
        private var ARG_PARAM2: String = "param2"


        /**
         * The params go in the arguments bundle, which Android restores when it re-creates the
         * fragment, so they survive that re-creation.
         */
        fun newInstance(param1: String, param2: String): FindDocumentaryFragment {
            val fragment = FindDocumentaryFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
