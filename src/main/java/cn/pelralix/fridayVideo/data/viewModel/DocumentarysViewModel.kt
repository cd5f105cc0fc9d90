/*
 * Holds a lazily created LiveData of FindVideo that lives as long as this ViewModel, across
 * configuration changes.
 */
package cn.pelralix.fridayVideo.data.viewModel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import cn.pelralix.fridayVideo.data.source.local.entity.FindVideo

class DocumentarysViewModel : ViewModel() {
    private var documentarys: MutableLiveData<FindVideo>? = null

    /**
     * Creates the LiveData on the first call and returns that same instance on every later call.
     */
    fun getDocumentarys() : MutableLiveData<FindVideo> {
        if (this.documentarys == null) {
            this.documentarys = MutableLiveData()
        }
        return documentarys as MutableLiveData<FindVideo>
    }

}
