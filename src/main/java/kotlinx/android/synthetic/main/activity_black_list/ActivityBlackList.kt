/*
 * Views of the black list screen, found by id on the receiving Activity at each read with no
 * caching; titleBar and loading repeat names and types from the big picture screen's package.
 */
package kotlinx.android.synthetic.main.activity_black_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.andview.refreshview.XRefreshView
import com.daltavia.view.Loading
import com.daltavia.view.TitleBar
import me.daltavia.R

val Activity.titleBar: TitleBar get() = findViewById(R.id.titleBar)
val Activity.loading: Loading get() = findViewById(R.id.loading)
val Activity.xRefresh: XRefreshView get() = findViewById(R.id.xRefresh)
val Activity.recycler: RecyclerView get() = findViewById(R.id.recycler)
val Activity.textNoData: TextView get() = findViewById(R.id.textNoData)
