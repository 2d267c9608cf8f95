/*
 * Opens a mail folder, takes a snapshot of its messages that are not flagged deleted, and gives
 * access to them by zero-based index: sender, subject, body, attachments and the deleted flag.
 * openFolder must be called first, because every per-message method reads the folder and the
 * snapshot that it stores. getMessage checks each index against that snapshot. Folder-level
 * methods log failures and return false or 0. Message readers pass on MessagingException, and
 * IOException from reading content is wrapped in a MessagingException.
 */
package com.lannezo.wms.util.mail.command;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;

import se.melritix.kss.logging.BaseLogHandler;

public class PopFolderMailManager extends PopBaseMailManager
{
	private static final BaseLogHandler log = BaseLogHandler.getInstance(PopFolderMailManager.class);
	/**
	 * Snapshot of the open folder's messages. It is rebuilt only by openFolder, so indexes stay
	 * stable while messages are flagged.
	 */
	private ArrayList messages = new ArrayList();
	private Folder folder = null;

	public boolean openFolder(String[] path)
	{
		try
		{
			this.folder = getFolder(path);
			if (this.folder == null)
				return false;
			this.folder.open(2);

			Message[] messages = this.folder.getMessages();
			// The list is cleared first, so each open holds only this folder's messages.
			this.messages.clear();
			// Messages already flagged deleted are skipped, so indexes count only live messages.
			// For example, with five messages where the second is flagged, indexes 0 to 3 map to
			// messages one, three, four and five.
			for (int i = 0; i < messages.length; i++)
				if (!messages[i].isSet(Flags.Flag.DELETED))
					this.messages.add(messages[i]);
			// The result is what the folder reports after opening, not simply true.
			return this.folder.isOpen();
		}
		catch (IllegalStateException ex)
		{
			log.error("IllegalStateException", ex);
		}
		catch (MessagingException ex)
		{
			log.error("MessagingException", ex);
		}
		return false;
	}

	public int expungeFolder()
	{
		if (this.folder != null)
			try
			{
				// The returned count is the number of messages expunge removed. The method returns
				// 0 when no folder was opened or expunge failed.
				Message[] expunged = this.folder.expunge();
				return expunged.length;
			}
			catch (IllegalStateException ex)
			{
				log.error("IllegalStateException", ex);
			}
			catch (MessagingException ex)
			{
				log.error("MessagingException", ex);
			}
		return 0;
	}

	/**
	 * Closes without removing flagged messages. It returns true only when the folder reports
	 * itself closed afterwards, and false when no folder was ever set.
	 */
	public boolean closeFolder()
	{
		if (this.folder != null)
			try
			{
				this.folder.close(false);
				return !this.folder.isOpen();
			}
			catch (IllegalStateException ex)
			{
				log.error("IllegalStateException", ex);
			}
			catch (MessagingException ex)
			{
				log.error("MessagingException", ex);
			}
		return false;
	}

	/**
	 * Passing true removes messages flagged by setMessageDeleted as the folder closes.
	 */
	public boolean closeFolder(boolean expunge)
	{
		if (this.folder != null)
			try
			{
				this.folder.close(expunge);
				return !this.folder.isOpen();
			}
			catch (IllegalStateException ex)
			{
				log.error("IllegalStateException", ex);
			}
			catch (MessagingException ex)
			{
				log.error("MessagingException", ex);
			}
		return false;
	}

	public int getMessageCount()
	{
		// This count includes messages flagged with setMessageDeleted after openFolder, since
		// flagging does not remove them from the snapshot.
		return this.messages.size();
	}

	public String getMessageSender(int messageIndex) throws MessagingException, IndexOutOfBoundsException
	{
		Message message = getMessage(messageIndex);
		Address[] from = message.getFrom();
		// Only the first From address is used. A missing header or a non-internet address gives an
		// empty string, and getPersonal can still return null when the address has no display
		// name.
		if ((from != null) && (from.length != 0) && (from[0] instanceof InternetAddress))
			return ((InternetAddress)from[0]).getPersonal();
		return "";
	}

	public String getMessageSenderEmail(int messageIndex) throws MessagingException, IndexOutOfBoundsException
	{
		Message message = getMessage(messageIndex);
		Address[] from = message.getFrom();
		if ((from != null) && (from.length != 0) && (from[0] instanceof InternetAddress))
			return ((InternetAddress)from[0]).getAddress();
		return "";
	}

	public String getMessageSubject(int messageIndex) throws MessagingException, IndexOutOfBoundsException
	{
		Message message = getMessage(messageIndex);
		return message.getSubject();
	}

	public String getAttachmentName(int messageIndex, int attachmentIndex) throws MessagingException
	{
		try
		{
			Message message = getMessage(messageIndex);
			Object content = message.getContent();

			// Only body parts that have a file name count as attachments. For parts [text, a.pdf,
			// b.png], attachment index 1 selects b.png.
			if ((content instanceof Multipart))
			{
				int counter = 0;
				int partCount = ((Multipart)content).getCount();
				for (int i = 0; i < partCount; i++)
				{
					BodyPart bodyPart = ((Multipart)content).getBodyPart(i);
					String fileName = bodyPart.getFileName();
					if (fileName != null)
					{
						if (counter == attachmentIndex)
							return fileName;
						counter++;
					}
				}
			}
			else if ("attachment".equalsIgnoreCase(message.getDisposition()))
			{
				String fileName = message.getFileName();
				if (fileName != null)
					return fileName;
			}

			// Reached when the index is past the last named part, or when the message is neither
			// multipart nor a named attachment.
			throw new MessagingException("Unknown content, unable get attachment name.");
		}
		catch (IOException ex)
		{
			throw new MessagingException(ex.getMessage(), ex);
		}
	}

	public int getAttachmentCount(int messageIndex) throws MessagingException, IndexOutOfBoundsException
	{
		Message message = getMessage(messageIndex);
		try
		{
			Object content = message.getContent();

			// This counts with the same rule that getAttachmentName and openAttachmentInputStream
			// use to select, so valid attachment indexes run from 0 to the returned count minus
			// one.
			if ((content instanceof Multipart))
			{
				int counter = 0;
				int partCount = ((Multipart)content).getCount();
				for (int i = 0; i < partCount; i++)
				{
					BodyPart bodyPart = ((Multipart)content).getBodyPart(i);
					String fileName = bodyPart.getFileName();
					if (fileName != null) {
						counter++;
					}
				}
				return counter;
			}
			else if ("attachment".equalsIgnoreCase(message.getDisposition()))
			{
				String fileName = message.getFileName();
				if (fileName != null) {
					// A single-part message whose disposition is attachment and that has a file
					// name counts as exactly one attachment.
					return 1;
				}
			}
		}
		catch (IOException ex)
		{
			throw new MessagingException(ex.getMessage(), ex);
		}
		return 0;
	}

	public InputStream openAttachmentInputStream(int messageIndex, int attachmentIndex) throws MessagingException
	{
		try
		{
			Message message = getMessage(messageIndex);
			Object content = message.getContent();

			if ((content instanceof Multipart))
			{
				int counter = 0;
				int partCount = ((Multipart)content).getCount();
				for (int i = 0; i < partCount; i++)
				{
					BodyPart bodyPart = ((Multipart)content).getBodyPart(i);
					String fileName = bodyPart.getFileName();
					if (fileName != null)
					{
						if (counter == attachmentIndex)
							return bodyPart.getInputStream();
						counter++;
					}
				}
			}
			else if ("attachment".equalsIgnoreCase(message.getDisposition()))
			{
				String fileName = message.getFileName();
				if (fileName != null)
					return message.getInputStream();
			}

			throw new MessagingException("Unknown content, unable get attachment InputStream object.");
		}
		catch (IOException ex)
		{
			throw new MessagingException(ex.getMessage(), ex);
		}
	}

	public InputStream openBodyInputStream(int messageIndex) throws MessagingException
	{
		try
		{
			Message message = getMessage(messageIndex);
			Object content = message.getContent();

			if ((content instanceof Multipart))
			{
				int partCount = ((Multipart)content).getCount();
				// Only top-level parts are examined; nested multiparts are not searched.
				for (int i = 0; i < partCount; i++)
				{
					BodyPart bodyPart = ((Multipart)content).getBodyPart(i);
					String disposition = bodyPart.getDisposition();
					// the first part without a disposition is taken as the body
					if (disposition == null)
					{
						return bodyPart.getInputStream();
					}
				}
			}
			else
			{
				if ((content instanceof InputStream))
					return (InputStream)content;
				if ((content instanceof String))
					return new ByteArrayInputStream(((String)content).getBytes());
			}

			throw new MessagingException("Unknown content, unable get InputStream object.");
		}
		catch (IOException ex)
		{
			throw new MessagingException(ex.getMessage(), ex);
		}
	}

	public boolean setMessageDeleted(int messageIndex)
	{
		// The index is checked outside the try block, so an out-of-range index throws instead of
		// returning false.
		Message message = getMessage(messageIndex);
		try
		{
			// This only sets the flag. The message stays in the snapshot and is removed only by
			// expungeFolder or closeFolder(true).
			message.setFlag(Flags.Flag.DELETED, true);
			return message.isSet(Flags.Flag.DELETED);
		}
		catch (IllegalStateException ex)
		{
			log.error("IllegalStateException", ex);
		}
		catch (MessagingException ex)
		{
			log.error("MessagingException", ex);
		}
		return false;
	}

	protected Message getMessage(int messageIndex) throws IndexOutOfBoundsException
	{
		// This is the single range check for every per-message method. With three messages, index
		// 3 or -1 throws.
		if ((messageIndex < 0) || (messageIndex >= this.messages.size()))
		{
			throw new IndexOutOfBoundsException("Message index out of range...");
		}
		return (Message)this.messages.get(messageIndex);
	}
}
