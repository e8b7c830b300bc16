/*
 * Declares two private argument-key constants, visible only within this file.
 */
package tech.britebex.ecnet.fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
