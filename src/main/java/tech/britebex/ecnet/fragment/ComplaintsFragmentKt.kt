/*
 * Declares two private key constants that are visible only within this file.
 */
@file:JvmName("ComplaintsFragmentKt")

package tech.britebex.ecnet.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
