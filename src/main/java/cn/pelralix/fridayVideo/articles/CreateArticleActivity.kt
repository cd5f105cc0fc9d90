/*
 * Lets a signed-in user create or edit a shared article task, pick a square cover image, set a
 * per-share price and then pay for it. initData runs first: it checks for a current user, reads
 * the start type and, when editing, fills the form from the passed Article. The publish button
 * sends the form either to createArticle (upload image, save, pay) or to updateArticle (optional
 * new image, update, pay only if the price went up). A successful payment reloads the article by
 * id and sets canShare to true.
 */
package cn.pelralix.fridayVideo.articles

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import c.b.BP
import c.b.PListener

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.datatype.BmobFile
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener
import cn.bmob.v3.listener.UploadFileListener
import cn.pelralix.baselib.log
import cn.pelralix.baselib.loadUrl
import cn.pelralix.baselib.activity.BaseActivity
import cn.pelralix.fridayVideo.R
import cn.pelralix.fridayVideo.account.LoginActivity
import cn.pelralix.fridayVideo.data.bean.Article
import cn.pelralix.fridayVideo.data.bean.MyUser
import cn.pelralix.fridayVideo.web.WebActivity

import com.bilibili.boxing.Boxing
import com.bilibili.boxing.BoxingMediaLoader
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.config.BoxingCropOption
import com.bilibili.boxing.utils.BoxingFileHelper
import com.bilibili.boxing_impl.ui.BoxingActivity

import java.io.File
import java.util.Locale

import kotlinx.android.synthetic.main.activity_create_article.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CreateArticleActivity : BaseActivity() {

    /**
     * Current Bmob user; set in initData, and createArticle uses its objectId as the owner
     * pointer.
     */
    var user: MyUser? = null
    /**
     * Article passed in edit mode; changeArticle compares its price with the new one.
     */
    var oldArticle: Article? = null

    override fun initView() {
    }

    override fun initListener() {
        btnPublish.setOnClickListener {
            // Price comes from the radio group and stays at 3 until another option is checked.
            val newArticle = Article(etArticleTitle.text.toString(), etArticleUrl.text.toString(), etArticleDesc.text.toString(), price)
            if (startType == IS_CREATE) {
                createArticle(imgPath, newArticle)
            } else if (startType == IS_EDIT) {
                // Copy the stored image, owner and objectId so the update targets the existing
                // record; updateArticle replaces the image only if a new one was picked.
                newArticle.image = oldArticle!!.image
                newArticle.userId = oldArticle!!.userId
                newArticle.objectId = oldArticle!!.objectId
                updateArticle(newArticle)
            }
        }
        ivImg.setOnClickListener {
            // Boxing needs a writable cache directory for the crop output; without one, a toast is
            // shown instead.
            val dir = BoxingFileHelper.getCacheDir(this)
            if (dir != null && dir.isNotEmpty()) {
                // Crop output is named after the current time in milliseconds, so each pick writes
                // a new jpg file.
                val uri = Uri.Builder()
                    .scheme("file")
                    .appendPath(dir)
                    .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                    .build()
                val cropOption = BoxingCropOption(uri)
                // A 1:1 ratio forces a square crop.
                cropOption.aspectRatio(1F, 1F)
                val boxingConfig = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                    .withCropOption(cropOption)
                    .withMediaPlaceHolderRes(R.drawable.ic_logo)
                // Request code 110 must match the check in onActivityResult.
                Boxing.of(boxingConfig).withIntent(this, BoxingActivity::class.java).start(this, 110)
            } else {
                toast("设备存储读取出错")
            }
        }

        btnTestUrl.setOnClickListener {
            WebActivity.start(this, etArticleUrl.text.toString())
        }

        // Maps the three radio buttons to prices 3, 5 and 10.
        rgSharePrices.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb03 -> price = 3
                R.id.rb05 -> price = 5
                R.id.rb10 -> price = 10
            }
        }


    }

    override fun initData() {
        try {
            // A missing user, or any exception during the lookup, opens LoginActivity and skips
            // the rest of the setup.
            user = BmobUser.getCurrentUser(MyUser::class.java)
            if (user == null) {
                toast("请先登陆")
                startActivity<LoginActivity>()
                return
            }
        } catch (e: Exception) {
            startActivity<LoginActivity>()
            return
        }

        // Without the extra, the screen acts as create mode.
        startType = intent.getIntExtra(PARAM_START_TYPE, IS_CREATE)
        if (startType == IS_EDIT) {
            // In edit mode the extra is expected to hold an Article.
            oldArticle = intent.getSerializableExtra(PARAM_ARTICLE) as Article
            if (oldArticle != null) {
                etArticleTitle.setText(oldArticle!!.title)
                etArticleDesc.setText(oldArticle!!.desc)
                etArticleUrl.setText(oldArticle!!.url)
                ivImg.loadUrl(oldArticle!!.image?.url)
            }
        }
    }

    override fun setActionBar() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_create_article)
        super.onCreate(savedInstanceState)
    }

    /**
     *  支付
     */
    fun pay(title: String, price: Int, articalId: String) {
        BP.pay("发布分享任务", title, price.toDouble(), 1, object : PListener {
            override fun orderId(p0: String?) {
                if (p0 != null) {
                    log(p0)
                }
            }

            // After payment succeeds, the article is fetched again by id and only then marked
            // shareable. Until that update succeeds, the saved task is not shareable.
            override fun succeed() {
                val query = BmobQuery<Article>()
                query.getObject(articalId, object : QueryListener<Article>() {
                    override fun done(p0: Article?, p1: BmobException?) {
                        if (p1 == null) {
                            if (p0 != null) {
                                p0.canShare = true
                                p0.update(object : UpdateListener() {
                                    override fun done(p0: BmobException?) {
                                        if (p0 == null) {
                                            toast("任务发布成功")
                                        } else {
                                            toast("任务发布失败")
                                        }
                                    }
                                })

                            } else {
                                // The query succeeded but returned no article, so the user is told
                                // to publish again from their tasks.
                                toast("任务发布失败,请去我的任务中重新发布")
                            }
                        }
                    }
                })
            }

            // A failed payment is only logged. The article stays saved with canShare unchanged.
            override fun fail(p0: Int, p1: String?) {
                log("支付失败")
            }
        })
    }

    /**
     *  更新任务
     */
    private fun updateArticle(article: Article) {
        // A newly picked image must finish uploading before the article is updated, because the
        // update stores the uploaded BmobFile.
        if (imgPath != null) {
            val file = BmobFile(File(imgPath!!))
            file.upload(object : UploadFileListener() {
                override fun done(p0: BmobException?) {
                    if (p0 == null) {
                        article.image = file
                        changeArticle(article)
                    } else {
                        toast("配图上传失败")
                    }
                }
            })
        } else {
            changeArticle(article)
        }
    }

    private fun changeArticle(article: Article) {
        article.update(object : UpdateListener() {
            override fun done(p0: BmobException?) {
                if (p0 == null) {
                    // Payment is requested only when the new price is higher than the old one. An
                    // equal or lower price ends after the update.
                    if (oldArticle!!.price < article.price) {
                        val payAllMon = oldArticle!!.shareNum * (article.price - oldArticle!!.price) + article.shareNum + article.price
                        pay(article.title, payAllMon, article.objectId)
                    }
                } else {
                    toast("任务修改失败")
                }
            }
        })
    }

    /**
     *  新建任务
     */
    private fun createArticle(imgPath: String?, newArticle: Article) {
        // A new task cannot be created without an image.
        if (imgPath == null) {
            toast("请选择配图")
        } else {
            val img = File(imgPath)
            val imgBF = BmobFile(img)
            // The owner is stored as a pointer to the _User row of the current user.
            val artUser = BmobPointer("_User", user!!.objectId)
            // The order is upload first, then save, then pay. The save needs the uploaded file,
            // and pay needs the objectId that the save returns.
            imgBF.upload(object : UploadFileListener() {
                override fun done(p0: BmobException?) {
                    if (p0 == null) {
                        newArticle.userId = artUser
                        newArticle.image = imgBF
                        newArticle.save(object : SaveListener<String>() {
                            override fun done(p0: String?, p1: BmobException?) {
                                if (p1 == null) {
                                    toast("任务发布成功")
                                    // The amount is price times shareNum, so a price of 5 with 10
                                    // shares gives 50.
                                    pay(newArticle.title, newArticle.price * newArticle.shareNum, p0!!)
                                } else {
                                    toast("任务发布失败")
                                }
                            }

                        })
                    } else {
                        toast("配图上传失败，请重新选择")
                    }
                }
            })
        }
    }

    /**
     * Path of the cropped image from Boxing; it stays null until an image is picked.
     */
    var imgPath: String? = null
    /**
     * Set from the intent in initData; it selects the create or edit branch on publish.
     */
    var startType: Int = IS_CREATE
    var price: Int = 3

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 110 with RESULT_OK are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            val medias = Boxing.getResult(data)
            if (medias != null) {
                // Single-image mode is configured, so only the first result is used.
                imgPath = medias[0].path
            }
            BoxingMediaLoader.getInstance().displayThumbnail(ivImg, imgPath!!, 400, 400)
        }
    }

    companion object {
        /**
         * Intent extra keys shared by start and initData.
         */
        private var PARAM_START_TYPE = "param-start-type"
        private var PARAM_ARTICLE = "param-oldArticle"
        /**
         * Start-type flags can be read from outside, but only this class can reassign them.
         */
        var IS_EDIT = 1
            private set
        var IS_CREATE = 2
            private set
        /**
         * Callers pass IS_CREATE with a null article, or IS_EDIT with the Article to edit.
         */
        fun start(context: Context, article: Article?, startType: Int) {
            val intent = Intent(context, CreateArticleActivity::class.java)
            intent.putExtra(PARAM_START_TYPE, startType)
            intent.putExtra(PARAM_ARTICLE, article)
            context.startActivity(intent)
        }
    }
}
