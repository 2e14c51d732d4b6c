/*
 * Keeps the accounts saved for switching in switch_accounts. Accounts can be read all at once or
 * by account_id, and inserts replace rows with a clashing key. Deletes and updates match rows by
 * the entity's primary key.
 */
package app.feed3

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import social.tsu.android.data.local.models.SwitchAccountModel

@Dao
interface SwitchAccountDao {

    @Query("SELECT * FROM switch_accounts")
    fun getAll(): List<SwitchAccountModel>

    /**
     * Returns null when no row has this account_id.
     */
    @Query("SELECT * FROM switch_accounts WHERE account_id = :id LIMIT 1")
    fun getById(id: Int): SwitchAccountModel?

    @Query("SELECT * FROM switch_accounts WHERE name = :name")
    fun findByName(name: String): SwitchAccountModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg users: SwitchAccountModel)

    /**
     * Matching is by primary key, and a model with no stored row changes nothing.
     */
    @Delete
    fun delete(user: SwitchAccountModel)

    /**
     * Rewrites the row with the model's account id.
     */
    @Update
    fun update(user: SwitchAccountModel)

}
