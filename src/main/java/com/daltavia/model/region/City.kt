package com.daltavia.model.region

import com.elvavik.model.Option

/**
 * A city of a province; value 0 stands for the whole province ("不限").
 */
class City(val province: Province, value: Int, text: String?) : Option(value, text)
