/*
 * Pairs each ebook category with its label string in type; ALL uses the plain key all.
 */
package com.belmevex.migiihsk.viewmodel.enum_class

enum class TypeEbook(val type: String) {
    ALL("all"),
    GIAO_TRINH("giáo trình"),
    SACH_GIAI_TRI("sách giải trí"),
    SACH_LUYEN_TAP("sách luyện tập"),
    SACH_LUYEN_THI("sách luyện thi"),
    SACH_NGU_PHAP("sách ngữ pháp"),
    SACH_TU_VUNG("sách từ vựng"),
    TIPS_BI_KIP("tips/bí kíp"),
}
