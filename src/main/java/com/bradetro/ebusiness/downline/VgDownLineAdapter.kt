/*
 * Binds a list of TempDownLine rows into a RecyclerView, each row showing level, name, title, up
 * to five volume values and a grid of colored flag chips. Callers hand in the rows and the flag
 * catalogue through updateDistArray, which stores both and triggers a full rebind.
 * onBindViewHolder then pushes each row through the ViewHolder's setVolumesValues, setBasicValues
 * and setFlagsValues. Row taps, flag-area taps and percent-label taps go to the
 * DownLineItemListener, with the bound TempDownLine carried in view tags. Number formatting uses a
 * locale-specific formatter held in the companion object and shared by all instances.
 */
package com.bradetro.ebusiness.downline

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bradetro.android.library.utilities.util.FileManager
import com.bradetro.android.module.volumesgroup.data.vgdownline.model.FlagItem
import com.bradetro.android.module.volumesgroup.downline.DownLineContract
import com.bradetro.android.module.volumesgroup.downline.DownLineDBUtils
import com.bradetro.android.module.volumesgroup.model.TempDownLine
import com.bradetro.android.module.volumesgroup.utility.DownlineUtils
import com.bradetro.ebusiness.R
import com.bradetro.ebusiness.util.DistributorUtils
import com.bradetro.ebusiness.util.FeatureToggleUtils
import com.bradetro.ebusiness.util.VgTextUtil
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * The adapter is the click listener for every row view; it reads the row's TempDownLine from the
 * view tag that setBasicValues stores.
 */
class VgDownLineAdapter(context: Context,
                        mListener: DownLineContract.DownLineItemListener?,
                        localeCode: String,
                        isCountryCodeUs: Boolean,
                        isForTeam: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    val mListener: DownLineContract.DownLineItemListener? = mListener
    /**
     * Once updateDistArray runs, this holds the caller's list object itself, not a copy, so
     * clear() also empties that caller's list.
     */
    var distributorArray: MutableList<TempDownLine> = ArrayList()
    /**
     * Flag catalogue that flag codes on a row are looked up in; updateDistArray replaces it,
     * turning null into an empty list so lookups find nothing rather than fail.
     */
    private var mFlagsArray: List<FlagItem> = ArrayList()
    val mIsCountryCodeUs = isCountryCodeUs
    val mIsForTeam = isForTeam

    /**
     * Read on every bind for the prefs.local.name switch that picks localName over name.
     */
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Resolved once here so binding does not look colors up per row; red is passed as the
     * negative-volume color for ordinary rows only.
     */
    private val red: Int = ContextCompat.getColor(context, R.color.red_min_required)
    private val lightGray: Int = ContextCompat.getColor(context, R.color.light_gray_text)
    private val medGray: Int = ContextCompat.getColor(context, R.color.med_gray)

    companion object {
        // Shared by every adapter and ViewHolder; each adapter construction replaces it, so
        // textWithFormat uses the locale of the most recently created adapter.
        lateinit var formatter: NumberFormat
    }

    init {
        // Fixed to exactly two decimals, so 1234.5 becomes 1,234.50 under a locale that groups
        // with commas and uses a decimal point, and 7 becomes 7.00.
        formatter = DecimalFormat.getInstance(FileManager.formatStringToLocale(localeCode))
        formatter.let {
            it.maximumFractionDigits = 2
            it.minimumFractionDigits = 2
        }
    }

    fun clear() {
        distributorArray.clear()
        // A full refresh, because every row is removed at once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return distributorArray.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        holder as ViewHolder

        // Replaced below for China rows, so everything after the block, including the tag set by
        // setBasicValues, sees the masked copy.
        var downLine = distributorArray[i]

        // Adjusts the displayed values for China Downlines:
        if (DownLineDBUtils.isChinaDownline(downLine)) {
            // Builds a masked copy instead of editing the stored item, so the list keeps the real
            // identity fields; with id null, a tap on this row never reaches
            // onDownLineContactClick.
            downLine = TempDownLine().also {
                it.id = null
                it.eid = null

                it.level = " - "
                it.localName = " - "
                it.name = " - "

                // Does not change, it can keep the obtained values
                it.value = downLine.value
                it.warn = downLine.warn
                it.hint = downLine.hint
                it.minRequired = downLine.minRequired
                it.type = downLine.type
            }

            // Passing lightGray as the negative color means a minimum-required value of N is not
            // highlighted in red for these rows.
            holder.setVolumesValues(downLine, lightGray, lightGray, medGray)
        } else {
            holder.setVolumesValues(downLine, red, lightGray, medGray)
        }

        // With the default false, name is shown unless the preference has been turned on.
        holder.setBasicValues(downLine, sharedPreferences.getBoolean("prefs.local.name", false))

        // Setup flags
        holder.flagsContainer.let {
            // A recycled holder still has the flag rows of its previous item, and setFlagsValues
            // only appends, so they are removed first.
            it.removeAllViews()
            holder.setFlagsValues(downLine, mFlagsArray)
        }
    }

    /**
     * Only rows whose tag is a TempDownLine with a non-blank id notify the listener; masked China
     * rows and rows without an id are ignored.
     */
    override fun onClick(v: View) {
        if (v.tag is TempDownLine) {
            val distributor: TempDownLine? = v.tag as? TempDownLine
            mListener?.let {
                if (distributor != null && !distributor.id.isNullOrBlank()) {
                    it.onDownLineContactClick(distributor)
                }
            }
        }
    }

    /**
     * The viewType argument is not used; the layout is chosen from the FeatureToggleUtils check,
     * the US country flag, the team flag and the executive check each time a holder is created.
     * The percent layout is inflated only when all four hold. The holder's v4 and v5 fields are
     * nullable, so either layout binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val featureEnabled = FeatureToggleUtils.isEnabled("cx10_8189")
        val executive = DistributorUtils.isExecutive(parent.context)
        val percentsEnabled = featureEnabled &&
            mIsCountryCodeUs &&
            mIsForTeam &&
            executive
        val view = if (percentsEnabled) {
            LayoutInflater.from(parent.context).inflate(R.layout.row_downline_percent, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.row_downline, parent, false)
        }

        view.setOnClickListener(this)
        // The holder receives the flag list current at creation; setFlagsValues refreshes its copy
        // on each bind.
        return ViewHolder(view, mListener, mFlagsArray)
    }

    internal fun updateDistArray(distributors: MutableList<TempDownLine>, list: List<FlagItem>?) {
        mFlagsArray = list ?: ArrayList()
        distributorArray = distributors
        // Refresh
        notifyDataSetChanged()
    }

    /**
     * Caches the row's views and fills them from a TempDownLine; it is the click listener for the
     * flags container, not for the whole row.
     */
    class ViewHolder
    constructor(view: View, mListener: DownLineContract.DownLineItemListener?, flagsArray: List<FlagItem>) : RecyclerView.ViewHolder(view), View.OnClickListener {
        internal val level: TextView = view.findViewById(R.id.cg_eb_level)
        internal val name: TextView = view.findViewById(R.id.cg_eb_name)
        private val title: TextView = view.findViewById(R.id.cg_eb_title)

        internal val v1Type: TextView = view.findViewById(R.id.cg_eb_psv_label)
        internal val v1Value: TextView = view.findViewById(R.id.cg_eb_psv_value)

        internal val v2Type: TextView = view.findViewById(R.id.cg_eb_gsv_label)
        internal val v2Value: TextView = view.findViewById(R.id.cg_eb_gsv_value)

        internal val v3Type: TextView = view.findViewById(R.id.cg_eb_v3_label)
        internal val v3Value: TextView = view.findViewById(R.id.cg_eb_v3_value)

        // Nullable because findViewById returns null when the inflated layout has no such id, so
        // every access below goes through a safe call.
        internal val v4ValueType: TextView? = view.findViewById(R.id.cg_eb_v4_label)
        internal val v4Value: TextView? = view.findViewById(R.id.cg_eb_v4_value)

        internal val v5ValueType: TextView? = view.findViewById(R.id.cg_eb_v5_label)
        internal val v5Value: TextView? = view.findViewById(R.id.cg_eb_v5_value)

        val flagsContainer: LinearLayout = view.findViewById(R.id.flags_container)

        // External listener to send row clicks
        val mListener: DownLineContract.DownLineItemListener? = mListener
        // Array for flags
        var mFlagsArray: List<FlagItem> = flagsArray

        // Runs when the flags container is tapped. It reads the name as currently displayed, so a
        // local name is passed when that is what is shown. It resolves every non-empty flag code
        // on the tagged row, not just the first eight shown as chips, and drops codes with no
        // catalogue match.
        override fun onClick(view: View?) {
            mListener?.let {
                // Get distributor name
                val distributorName = name.text.toString()

                val distributor: TempDownLine? = view?.tag as? TempDownLine
                val flags: Array<String> = distributor?.flags ?: emptyArray()

                val flagsForDialog = ArrayList<FlagItem>()
                val flArray = mFlagsArray

                for (nextFlag in flags) {
                    if (!TextUtils.isEmpty(nextFlag)) {
                        DownlineUtils.searchFlag(flArray, nextFlag)?.let {
                            flagsForDialog.add(it)
                        }
                    }
                }

                it.onDownLineFlagContainersClick(distributorName, flagsForDialog)
            }
        }

        // Tagging itemView here is what lets the adapter's onClick find the row; a blank localName
        // falls back to name even when local names are preferred.
        internal fun setBasicValues(downLine: TempDownLine, showLocal: Boolean) {
            level.text = downLine.level
            itemView.tag = downLine

            if (showLocal && !downLine.localName.isNullOrBlank()) {
                name.text = downLine.localName
            } else {
                name.text = downLine.name
            }

            title.text = downLine.title ?: ""
        }

        // Lays chips out two per horizontal row. For flags A, B, C, A opens row one, B joins it
        // and C opens row two. Only indices below 8 are considered, so there are at most four
        // rows. Empty codes and codes absent from the catalogue create no chip. Color.parseColor
        // throws when the color string plus the added hash sign is not a valid color.
        internal fun setFlagsValues(downLine: TempDownLine, flagsArray: List<FlagItem>) {
            mFlagsArray = flagsArray
            val context = flagsContainer.context
            downLine.flags.indices.forEach { index ->
                val nextFlag = downLine.flags[index]

                // Create a max of 8 tags on view
                if (nextFlag.isNotEmpty() && index < 8) {
                    // Searching for the corresponding flag
                    flagsArray.let { arrayFlags ->
                        DownlineUtils.searchFlag(arrayFlags, nextFlag)?.let { flagFound ->
                            TextView(context).apply {
                                text = flagFound.label
                                // Adjust color to the proper format
                                setBackgroundColor(Color.parseColor("#${flagFound.color}"))
                                textSize = 10.0f
                                setTextColor(ContextCompat.getColor(context, R.color.white))
                                gravity = Gravity.CENTER
                                // Width 0 with weight 1 makes each chip take half of its row,
                                // whose weightSum is 2.
                                layoutParams = LinearLayout.LayoutParams(
                                    0,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    1.0F
                                )
                                (layoutParams as LinearLayout.LayoutParams).setMargins(2, 0, 0, 2)
                            }.also { textViewFlag ->

                                if ((index % 2) == 0) {
                                    // An even index opens a new row. The odd branch finds the
                                    // newest row as the last element of 0..childCount-1, that is
                                    // childCount - 1, and appends there, or drops the chip if no
                                    // row exists yet.
                                    LinearLayout(context).apply {
                                        orientation = LinearLayout.HORIZONTAL
                                        weightSum = 2f
                                        addView(textViewFlag)
                                    }.also { containerFlag ->
                                        flagsContainer.addView(containerFlag)
                                    }
                                } else {
                                    // Odd flags share the last row with the previous flag
                                    if (flagsContainer.childCount > 0) {
                                        (0..(flagsContainer.childCount - 1))
                                            .lastOrNull()?.let { lastFlagContainer ->
                                                val viewToAdd =
                                                    flagsContainer.getChildAt(lastFlagContainer)
                                                (viewToAdd as LinearLayout).addView(textViewFlag)
                                            }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // The container tag carries the row for onClick. The listener is attached only when at
            // least one chip was added, so an empty flag area does not open the dialog.
            flagsContainer.tag = downLine

            // The action for showing the Flags Dialog is set to the container, not to the flags themselves
            flagsContainer.setOnClickListener(
                if (flagsContainer.childCount > 0) this else null)
        }

        // Fills value and label slots in nested steps. Slot n is filled only when value,
        // minRequired and type all have at least n entries, and each step needs the one before.
        // With arrays of size 2, slots one and two are filled and slot three is blanked. Slots
        // four and five are handled only when the toggle is on and three volumes exist; slot five
        // also needs more than four hints. A non-empty hint colors the label with the primary
        // color and makes both label and value send that hint to onDownLinePercentClick.
        internal fun setVolumesValues(downline: TempDownLine, negVolColor: Int,
                                      volColor: Int, ttlColor: Int) {
            val value: Array<String> = downline.value
            val warn: Array<String> = downline.warn
            val hints: Array<String> = downline.hint
            val minRequired: Array<String> = downline.minRequired
            val type: Array<String> = downline.type

            val context = v1Type.context

            if (FeatureToggleUtils.isEnabled("cx10_8189")) {
                // Hides and unbinds the percent slots first, so a recycled holder does not keep
                // the visibility or listeners of another row's percent values.
                resetPercentFields()
            }

            if (value.isNotEmpty() && minRequired.isNotEmpty() && type.isNotEmpty()) {
                v1Value.text = textWithFormat(value[0], type[0])
                v1Type.text = type[0]
                updateVolumeTextColor(v1Value, v1Type, minRequired[0], negVolColor, volColor, ttlColor)

                if (value.size > 1 && minRequired.size > 1 && type.size > 1) {
                    // There are 2 volumes
                    v2Value.text = textWithFormat(value[1], type[1])
                    v2Type.text = type[1]

                    updateVolumeTextColor(v2Value, v2Type, minRequired[1], negVolColor, volColor, ttlColor)

                    if (value.size > 2 && minRequired.size > 2 && type.size > 2) {
                        // There are three volumes
                        v3Value.text = textWithFormat(value[2],type[2])
                        v3Type.text = type[2]

                        updateVolumeTextColor(v3Value, v3Type, minRequired[2], negVolColor, volColor, ttlColor)

                        if (FeatureToggleUtils.isEnabled("cx10_8189")) { // reset percent values before showing the available ones
                            v4ValueType?.visibility = View.GONE
                            v4Value?.visibility = View.GONE
                            v4ValueType?.setOnClickListener(null)

                            v5ValueType?.visibility = View.GONE
                            v5Value?.visibility = View.GONE
                            v5ValueType?.setOnClickListener(null)
                            v4ValueType?.setTextColor(ContextCompat.getColor(context, R.color.light_gray_text))
                            v5ValueType?.setTextColor(ContextCompat.getColor(context, R.color.light_gray_text))

                            if (value.size > 3 && minRequired.size > 3 && type.size > 3) {
                                // There are fourth (percent) values
                                //  4. GSV Percent
                                v4ValueType?.visibility = View.VISIBLE
                                v4Value?.visibility = View.VISIBLE

                                v4ValueType?.text = VgTextUtil.getString("title_gsvPercent")
                                v4Value?.text = textWithFormat(value[3], type[3])

                                // hints may be shorter than the other arrays, so its size is
                                // checked before index 3 is read.
                                if (hints.size > 3 && !hints[3].isNullOrEmpty()) {
                                    v4ValueType?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                    v4ValueType?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            val distributorName = name.text.toString()

                                            // The listener captures this bind's downline; the name
                                            // is read from the view at tap time.
                                            mListener?.onDownLinePercentClick(distributorName, downline, hints[3])
                                        }
                                    })
                                    v4Value?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            val distributorName = name.text.toString()

                                            mListener?.onDownLinePercentClick(distributorName, downline, hints[3])
                                        }
                                    })
                                }
                            }
                            if (value.size > 4 && minRequired.size > 4 && type.size > 4 && hints.size > 4) {
                                // There are fifth (percent) values
                                // 5. TSV Percent
                                v5ValueType?.visibility = View.VISIBLE
                                v5Value?.visibility = View.VISIBLE

                                v5ValueType?.text = VgTextUtil.getString("title_tsvPercent")
                                v5Value?.text = textWithFormat(value[4], type[4])

                                // hints.size was already checked above, so index 4 is in range
                                // here.
                                if (!hints[4].isNullOrEmpty()) {
                                    v5ValueType?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                                    v5ValueType?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            val distributorName = name.text.toString()

                                            mListener?.onDownLinePercentClick(distributorName, downline, hints[4])
                                        }
                                    })
                                    v5Value?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            val distributorName = name.text.toString()

                                            mListener?.onDownLinePercentClick(distributorName, downline, hints[4])
                                        }
                                    })
                                }
                            }
                        }
                    } else {
                        v3Value.text = ""
                        v3Type.text = ""
                    }
                } else {
                    // With fewer than two entries, slots two and three are blanked, while slot one
                    // keeps what was just set.
                    v2Value.text = ""
                    v2Type.text = ""
                    v3Value.text = ""
                    v3Type.text = ""
                }
            }
        }

        private fun resetPercentFields() {
            val context = v1Type.context
            v4ValueType?.visibility = View.GONE
            v4Value?.visibility = View.GONE
            v4ValueType?.setOnClickListener(null)
            v4Value?.setOnClickListener(null)
            v5ValueType?.visibility = View.GONE
            v5Value?.visibility = View.GONE
            v5ValueType?.setOnClickListener(null)
            v5Value?.setOnClickListener(null)
            v4ValueType?.setTextColor(ContextCompat.getColor(context, R.color.light_gray_text))
            v5ValueType?.setTextColor(ContextCompat.getColor(context, R.color.light_gray_text))
        }

        /**
         * Applies color to volume value&type textViews based on minReq volume value
         * @param valueField TextView for volume value
         * @param typeField TextView for volume type
         * @param minRequired The minimum required flag; "-" is shown as the value
         * @param negVolColor Color for both fields when the minimum required is "N"
         * @param volColor Color for the type field otherwise
         * @param ttlColor Color for the value field otherwise
         */
        fun updateVolumeTextColor(valueField: TextView, typeField: TextView, minRequired: String,
                                  negVolColor: Int, volColor: Int, ttlColor: Int) {
            // N is matched ignoring case, so n also gets negVolColor. For "-" no color is set, so
            // both fields keep whatever color they last had.
            if ("N".equals(minRequired, true)) {
                typeField.setTextColor(negVolColor)
                valueField.setTextColor(negVolColor)
            } else if (minRequired == "-") {
                valueField.text = minRequired
            } else {
                typeField.setTextColor(volColor)
                valueField.setTextColor(ttlColor)
            }
        }

        /**
         * Formats volume values, except Building Blocks
         */
        fun textWithFormat(value: String, type: String): String {
            var formattedText = value
            // Building Blocks types, given as code or label in any case, are returned unformatted.
            if ("BBLK".equals(type, true) || "Building Blocks".equals(type, true)) {
                return formattedText
            }

            try {
                val number = value.toDouble()
                formattedText = formatter.format(number)
            } catch (ex: Exception) {
                // Ignore exception and keep original value
            }

            return formattedText
        }
    }
}
