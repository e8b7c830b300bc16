/*
 * Holds two file-private string constants under an explicitly set JVM class name.
 */
@file:JvmName("SearchNumberFragmentKt")

package tech.britebex.ecnet.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
