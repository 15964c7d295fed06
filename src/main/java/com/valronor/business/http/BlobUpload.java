/*
 * Uploads a local file to Azure Blob Storage and returns the blob's URL, or null on any failure.
 */
package com.valronor.business.http;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.BlobContainerPermissions;
import com.microsoft.azure.storage.blob.BlobContainerPublicAccessType;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

public class BlobUpload {
    /**
     * Read from the magicmirror.blob.connection system property, falling back to the built-in
     * connection string when it is unset.
     */
    public static final String storageConnectionString = System.getProperty("magicmirror.blob.connection",
            "DefaultEndpointsProtocol=https;" +
                    "AccountName=exampleaccount;" +
                    "AccountKey=YOUR_ACCOUNT_KEY");

    public static final String CONTAINER = "content";

    /**
     * Each call parses the connection string, creates the content container if absent, sets
     * container-level public access so the returned URL can be read anonymously, then uploads
     * filePath under the name keyName.
     */
    public static String uploadFile(String filePath, String keyName) {
        CloudBlockBlob blob = null;
        String blobUrl = null;
        try {
            CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
            CloudBlobContainer container = storageAccount.createCloudBlobClient().getContainerReference(CONTAINER);

            container.createIfNotExists();

            BlobContainerPermissions containerPermissions = new BlobContainerPermissions();
            containerPermissions.setPublicAccess(BlobContainerPublicAccessType.CONTAINER);
            container.uploadPermissions(containerPermissions);

            blob = container.getBlockBlobReference(keyName);
            blob.uploadFromFile(filePath);

            blobUrl = blob.getUri().toString();
        } catch (Throwable t) {
        }
        // Every exception or error is caught above, so null is the only failure signal returned to
        // callers.
        return blobUrl;
    }
}
