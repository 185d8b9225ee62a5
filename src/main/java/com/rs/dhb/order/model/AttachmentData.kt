/*
 * Holds one attachment record's values; only the two collaborator fields may be null.
 */
package com.rs.dhb.order.model

data class AttachmentData(
    val collaborator_id: String?,
    val collaborator_name: String?,
    val content_id: Int,
    val file_name: String,
    val file_path: String,
    val file_type: String,
    val full_url: String,
    val old_name: String,
    val resource_id: Int
)
